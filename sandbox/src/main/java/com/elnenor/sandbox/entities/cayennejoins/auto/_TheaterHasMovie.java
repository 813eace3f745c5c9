/*
 * Maps a join entity that pairs one Movie with one Theater, and each link is set through
 * setToOneTarget with reverse updates.
 */
package com.elnenor.sandbox.entities.cayennejoins.auto;

import com.elnenor.sandbox.entities.cayennejoins.Movie;
import com.elnenor.sandbox.entities.cayennejoins.Theater;

import org.apache.cayenne.CayenneDataObject;

public abstract class _TheaterHasMovie extends CayenneDataObject {

    public static final String MOVIE_PROPERTY = "movie";
    public static final String THEATER_PROPERTY = "theater";

    /**
     * The key is compound, so both columns together identify a row and each movie and theater pair
     * appears at most once.
     */
    public static final String MOVIE_ID_PK_COLUMN = "movie_id";
    public static final String THEATER_ID_PK_COLUMN = "theater_id";

    public void setMovie(Movie movie) {
        setToOneTarget(MOVIE_PROPERTY, movie, true);
    }

    public Movie getMovie() {
        return (Movie)readProperty(MOVIE_PROPERTY);
    }


    public void setTheater(Theater theater) {
        setToOneTarget(THEATER_PROPERTY, theater, true);
    }

    public Theater getTheater() {
        return (Theater)readProperty(THEATER_PROPERTY);
    }


}
