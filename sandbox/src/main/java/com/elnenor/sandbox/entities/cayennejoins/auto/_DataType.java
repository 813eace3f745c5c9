/*
 * Maps a persistent entity that holds one value of each common column type to typed Java
 * accessors. Each setter passes its value to writeProperty under a name constant, and each getter
 * reads it back with readProperty and a cast. The inherited property storage is the only state the
 * getter and setter pairs share.
 */
package com.elnenor.sandbox.entities.cayennejoins.auto;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.CayenneDataObject;

public abstract class _DataType extends CayenneDataObject {

    /**
     * Reads and writes are keyed by these names, so a getter and its setter must use the same
     * constant.
     */
    public static final String BOOLEAN_FIELD_PROPERTY = "booleanField";
    public static final String DATE_FIELD_PROPERTY = "dateField";
    public static final String FLOAT_FIELD_PROPERTY = "floatField";
    public static final String DOUBLE_FIELD_PROPERTY = "doubleField";
    public static final String DECIMAL_FIELD_PROPERTY = "decimalField";
    public static final String INT_FIELD_PROPERTY = "intField";
    public static final String TIME_FIELD_PROPERTY = "timeField";

    /**
     * The primary key is a column, not an object property, so no accessor exists for it.
     */
    public static final String ID_PK_COLUMN = "id";

    public void setBooleanField(Boolean booleanField) {
        writeProperty(BOOLEAN_FIELD_PROPERTY, booleanField);
    }
    public Boolean getBooleanField() {
        // An unset value returns null, and a stored value of another type would throw
        // ClassCastException at this cast.
        return (Boolean)readProperty(BOOLEAN_FIELD_PROPERTY);
    }

    public void setDateField(Date dateField) {
        writeProperty(DATE_FIELD_PROPERTY, dateField);
    }
    public Date getDateField() {
        return (Date)readProperty(DATE_FIELD_PROPERTY);
    }

    public void setFloatField(Float floatField) {
        writeProperty(FLOAT_FIELD_PROPERTY, floatField);
    }
    public Float getFloatField() {
        return (Float)readProperty(FLOAT_FIELD_PROPERTY);
    }

    public void setDoubleField(Double doubleField) {
        writeProperty(DOUBLE_FIELD_PROPERTY, doubleField);
    }
    public Double getDoubleField() {
        return (Double)readProperty(DOUBLE_FIELD_PROPERTY);
    }

    public void setDecimalField(BigDecimal decimalField) {
        writeProperty(DECIMAL_FIELD_PROPERTY, decimalField);
    }
    public BigDecimal getDecimalField() {
        return (BigDecimal)readProperty(DECIMAL_FIELD_PROPERTY);
    }

    public void setIntField(Integer intField) {
        writeProperty(INT_FIELD_PROPERTY, intField);
    }
    public Integer getIntField() {
        return (Integer)readProperty(INT_FIELD_PROPERTY);
    }

    public void setTimeField(Date timeField) {
        writeProperty(TIME_FIELD_PROPERTY, timeField);
    }
    public Date getTimeField() {
        return (Date)readProperty(TIME_FIELD_PROPERTY);
    }

}
