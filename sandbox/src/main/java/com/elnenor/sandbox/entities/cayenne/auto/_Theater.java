/*
 * Holds a theater's persistent values as an abstract Cayenne data object: each accessor pair
 * stores or fetches one entry under its constant key, with boxed and Date types so an unset column
 * reads as null. The movie list is a many-to-many link changed through the base class's to-many
 * helpers, so no join-table entity appears in this class.
 */
package com.elnenor.sandbox.entities.cayenne.auto;

import com.elnenor.sandbox.entities.cayenne.Movie;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

/**
 * Scalar fields and the movies relationship, flattened through theater_has_movie, are read and
 * written by the property names below, which must match the mapping.
 */
public abstract class _Theater extends CayenneDataObject {

    public static final String CLOSING_TIME_PROPERTY = "closingTime";
    public static final String LATITUDE_PROPERTY = "latitude";
    public static final String LONGITUDE_PROPERTY = "longitude";
    public static final String NAME_PROPERTY = "name";
    public static final String OPENING_TIME_PROPERTY = "openingTime";
    public static final String STREET_PROPERTY = "street";
    public static final String ZIP_PROPERTY = "zip";
    public static final String MOVIES_PROPERTY = "movies";

    /**
     * Names the key column only; no accessor reads it, as Cayenne keeps the key in the object's
     * identity.
     */
    public static final String ID_PK_COLUMN = "id";

    public void setClosingTime(Date closingTime) {
        writeProperty(CLOSING_TIME_PROPERTY, closingTime);
    }
    public Date getClosingTime() {
        // The cast throws ClassCastException if the mapped column yields a type other than Date.
        return (Date)readProperty(CLOSING_TIME_PROPERTY);
    }

    public void setLatitude(Double latitude) {
        writeProperty(LATITUDE_PROPERTY, latitude);
    }
    public Double getLatitude() {
        // Returns null until a latitude is set or loaded; longitude is held and checked
        // separately.
        return (Double)readProperty(LATITUDE_PROPERTY);
    }

    public void setLongitude(Double longitude) {
        writeProperty(LONGITUDE_PROPERTY, longitude);
    }
    public Double getLongitude() {
        return (Double)readProperty(LONGITUDE_PROPERTY);
    }

    public void setName(String name) {
        writeProperty(NAME_PROPERTY, name);
    }
    public String getName() {
        return (String)readProperty(NAME_PROPERTY);
    }

    public void setOpeningTime(Date openingTime) {
        writeProperty(OPENING_TIME_PROPERTY, openingTime);
    }
    public Date getOpeningTime() {
        return (Date)readProperty(OPENING_TIME_PROPERTY);
    }

    public void setStreet(String street) {
        writeProperty(STREET_PROPERTY, street);
    }
    public String getStreet() {
        return (String)readProperty(STREET_PROPERTY);
    }

    public void setZip(String zip) {
        writeProperty(ZIP_PROPERTY, zip);
    }
    public String getZip() {
        return (String)readProperty(ZIP_PROPERTY);
    }

    /**
     * Add and remove also update the reverse relationship on the movie.
     */
    public void addToMovies(Movie obj) {
        // With a flattened relationship, adding a movie leads to a new theater_has_movie row only
        // when the context commits.
        addToManyTarget(MOVIES_PROPERTY, obj, true);
    }
    public void removeFromMovies(Movie obj) {
        removeToManyTarget(MOVIES_PROPERTY, obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Movie> getMovies() {
        // Unchecked because readProperty returns Object; the mapping must hold only Movie objects
        // here.
        return (List<Movie>)readProperty(MOVIES_PROPERTY);
    }


}
