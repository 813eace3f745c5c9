/*
 * Holds a director's persistent values as an abstract Cayenne data object: every getter and setter
 * pair reads or writes one entry under its constant key, and the movie list is changed only
 * through the base class's to-many helpers.
 */
package com.elnenor.sandbox.entities.cayenne.auto;

import com.elnenor.sandbox.entities.cayenne.Movie;

import java.util.List;

import org.apache.cayenne.CayenneDataObject;

/**
 * Scalar fields and the movies relationship are read and written by the property names below,
 * which must match the mapping.
 */
public abstract class _Director extends CayenneDataObject {

    public static final String AGE_PROPERTY = "age";
    public static final String FIRST_NAME_PROPERTY = "firstName";
    public static final String LAST_NAME_PROPERTY = "lastName";
    public static final String RETIRED_PROPERTY = "retired";
    public static final String MOVIES_PROPERTY = "movies";

    /**
     * Names the key column only; no accessor exposes it, since Cayenne keeps the key in the
     * object's identity.
     */
    public static final String ID_PK_COLUMN = "id";

    public void setAge(Integer age) {
        // writeProperty marks the object changed in its context, so the next commit saves the
        // value; null is allowed.
        writeProperty(AGE_PROPERTY, age);
    }
    public Integer getAge() {
        return (Integer)readProperty(AGE_PROPERTY);
    }

    public void setFirstName(String firstName) {
        writeProperty(FIRST_NAME_PROPERTY, firstName);
    }
    public String getFirstName() {
        return (String)readProperty(FIRST_NAME_PROPERTY);
    }

    public void setLastName(String lastName) {
        writeProperty(LAST_NAME_PROPERTY, lastName);
    }
    public String getLastName() {
        return (String)readProperty(LAST_NAME_PROPERTY);
    }

    public void setRetired(Boolean retired) {
        writeProperty(RETIRED_PROPERTY, retired);
    }
    public Boolean getRetired() {
        return (Boolean)readProperty(RETIRED_PROPERTY);
    }

    /**
     * Add and remove also update the reverse relationship on the movie.
     */
    public void addToMovies(Movie obj) {
        addToManyTarget(MOVIES_PROPERTY, obj, true);
    }
    public void removeFromMovies(Movie obj) {
        removeToManyTarget(MOVIES_PROPERTY, obj, true);
    }
    @SuppressWarnings("unchecked")
    public List<Movie> getMovies() {
        // The unchecked cast relies on the mapping putting only Movie objects in this
        // relationship.
        return (List<Movie>)readProperty(MOVIES_PROPERTY);
    }


}
