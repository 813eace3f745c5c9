/*
 * Maps a movie entity whose theater links go through TheaterHasMovie join objects rather than a
 * direct list of theaters. Plain attributes are kept through writeProperty and readProperty, the
 * director through setToOneTarget, and the join objects through addToManyTarget and
 * removeToManyTarget, all tracked by Cayenne in the object graph.
 */
package com.elnenor.sandbox.entities.cayennejoins.auto;

import com.elnenor.sandbox.entities.cayennejoins.Director;
import com.elnenor.sandbox.entities.cayennejoins.TheaterHasMovie;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public abstract class _Movie extends CayenneDataObject {

    public static final String GROSS_PROPERTY = "gross";
    public static final String OPENING_DATE_PROPERTY = "openingDate";
    public static final String TITLE_PROPERTY = "title";
    public static final String DIRECTOR_PROPERTY = "director";
    public static final String THEATER_HAS_MOVIES_PROPERTY = "theaterHasMovies";

    public static final String ID_PK_COLUMN = "id";

    public void setGross(Double gross) {
        writeProperty(GROSS_PROPERTY, gross);
    }
    public Double getGross() {
        return (Double)readProperty(GROSS_PROPERTY);
    }

    public void setOpeningDate(Date openingDate) {
        writeProperty(OPENING_DATE_PROPERTY, openingDate);
    }
    public Date getOpeningDate() {
        return (Date)readProperty(OPENING_DATE_PROPERTY);
    }

    public void setTitle(String title) {
        writeProperty(TITLE_PROPERTY, title);
    }
    public String getTitle() {
        return (String)readProperty(TITLE_PROPERTY);
    }

    public void setDirector(Director director) {
        // With true, Cayenne also updates the reverse relationship on the old and the new
        // Director.
        setToOneTarget(DIRECTOR_PROPERTY, director, true);
    }

    public Director getDirector() {
        return (Director)readProperty(DIRECTOR_PROPERTY);
    }


    public void addToTheaterHasMovies(TheaterHasMovie obj) {
        // Links this movie to one join object, and with true its reverse side is set as well; a
        // theater is reached only through getTheaterHasMovies and then getTheater.
        addToManyTarget(THEATER_HAS_MOVIES_PROPERTY, obj, true);
    }
    public void removeFromTheaterHasMovies(TheaterHasMovie obj) {
        removeToManyTarget(THEATER_HAS_MOVIES_PROPERTY, obj, true);
    }
    /**
     * Unchecked cast of the relationship list; its elements are expected to be TheaterHasMovie
     * objects.
     */
    @SuppressWarnings("unchecked")
    public List<TheaterHasMovie> getTheaterHasMovies() {
        return (List<TheaterHasMovie>)readProperty(THEATER_HAS_MOVIES_PROPERTY);
    }


}
