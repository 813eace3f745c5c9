/*
 * Maps a movie entity with three plain attributes stored through writeProperty and readProperty, a
 * to-one link to a Director and a to-many list of Theater objects. Relationship changes go through
 * setToOneTarget, addToManyTarget and removeToManyTarget, so Cayenne tracks them in the object
 * graph.
 */
package com.elnenor.sandbox.entities.cayenne.auto;

import com.elnenor.sandbox.entities.cayenne.Director;
import com.elnenor.sandbox.entities.cayenne.Theater;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public abstract class _Movie extends CayenneDataObject {

    public static final String GROSS_PROPERTY = "gross";
    public static final String OPENING_DATE_PROPERTY = "openingDate";
    public static final String TITLE_PROPERTY = "title";
    public static final String DIRECTOR_PROPERTY = "director";
    public static final String THEATERS_PROPERTY = "theaters";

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
        // The true flag makes Cayenne also update the reverse relationship on the old and the new
        // Director.
        setToOneTarget(DIRECTOR_PROPERTY, director, true);
    }

    public Director getDirector() {
        return (Director)readProperty(DIRECTOR_PROPERTY);
    }


    public void addToTheaters(Theater obj) {
        // Adds obj to the list and, with true, sets the reverse side on the Theater as well.
        addToManyTarget(THEATERS_PROPERTY, obj, true);
    }
    public void removeFromTheaters(Theater obj) {
        removeToManyTarget(THEATERS_PROPERTY, obj, true);
    }
    /**
     * Unchecked cast of the list Cayenne keeps for this relationship; its elements are expected to
     * be Theater objects.
     */
    @SuppressWarnings("unchecked")
    public List<Theater> getTheaters() {
        return (List<Theater>)readProperty(THEATERS_PROPERTY);
    }


}
