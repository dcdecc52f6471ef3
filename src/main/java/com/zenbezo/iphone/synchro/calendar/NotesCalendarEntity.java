package com.zenbezo.iphone.synchro.calendar;

/**
 * The Class NotesCalendarEntity.
 */
public class NotesCalendarEntity {

    public String startDate;

    public String endDate;

    public String startDateTime;

    public String endDateTime;

    public String subject;

    public String location;

    public String body;

    public String id;

    public String chairman;

    public String required;

    public String secondKey;

    /**
     * Convert time format.
     * 
     * @param lotusnotesDateTimeFormat
     *            the lotusnotes date time format
     * 
     * @return the string
     */
    private String convertTimeFormat(String lotusnotesDateTimeFormat) {
        // /ci dessous un exemple de conversion
        // 17/09/2009 10:00:00 CEDT to 2009-09-17T10:00:00+02:00
        // 17/09/2009 21:30:00 CET DST to 2009-09-17T21:30:00+01:00

        // ON TRAVAILLE JUSQU'A 19 CARATERE
        String day = lotusnotesDateTimeFormat.substring(0, 2);
        String month = lotusnotesDateTimeFormat.substring(3, 5);
        String year = lotusnotesDateTimeFormat.substring(6, 10);
        String hour = lotusnotesDateTimeFormat.substring(11, 13);
        String minute = lotusnotesDateTimeFormat.substring(14, 16);
        String second = lotusnotesDateTimeFormat.substring(17, 19);
        String timeZoneLitteral = lotusnotesDateTimeFormat.substring(20,
                lotusnotesDateTimeFormat.length());
        String timezone = null;
        if ("CEDT".equals(timeZoneLitteral)) {
            timezone = "+02:00";
        } else {
            timezone = "+01:00";
        }
        String googleDateTimeFormat = year + "-" + month + "-" + day + "T"
                + hour + ":" + minute + ":" + second + timezone;
        return googleDateTimeFormat;
    }

    /**
     * Gets the start date.
     * 
     * @return the start date
     */
    public String getStartDate() {
        return this.startDate;
    }

    /**
     * Sets the start date.
     * 
     * @param startDate
     *            the new start date
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        setStartDateTime(convertTimeFormat(getStartDate()));
    }

    /**
     * Gets the end date.
     * 
     * @return the end date
     */
    public String getEndDate() {
        return this.endDate;
    }

    /**
     * Sets the end date.
     * 
     * @param endDate
     *            the new end date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        setEndDateTime(convertTimeFormat(getEndDate()));
    }

    /**
     * Gets the start date time.
     * 
     * @return the start date time
     */
    public String getStartDateTime() {
        return this.startDateTime;
    }

    /**
     * Sets the start date time.
     * 
     * @param startDateTime
     *            the new start date time
     */
    private void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Gets the end date time.
     * 
     * @return the end date time
     */
    public String getEndDateTime() {
        return this.endDateTime;
    }

    /**
     * Sets the end date time.
     * 
     * @param endDateTime
     *            the new end date time
     */
    private void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Gets the subject.
     * 
     * @return the subject
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     * Sets the subject.
     * 
     * @param subject
     *            the new subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Gets the location.
     * 
     * @return the location
     */
    public String getLocation() {
        return this.location;
    }

    /**
     * Sets the location.
     * 
     * @param location
     *            the new location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Gets the body.
     * 
     * @return the body
     */
    public String getBody() {
        return this.body;
    }

    /**
     * Sets the body.
     * 
     * @param body
     *            the new body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            the new id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the chairman.
     * 
     * @return the chairman
     */
    public String getChairman() {
        return this.chairman;
    }

    /**
     * Sets the chairman.
     * 
     * @param chairman
     *            the new chairman
     */
    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    /**
     * Gets the required.
     * 
     * @return the required
     */
    public String getRequired() {
        return this.required;
    }

    /**
     * Sets the required.
     * 
     * @param required
     *            the new required
     */
    public void setRequired(String required) {
        this.required = required;
    }

    /**
     * Gets the second key.
     * 
     * @return the second key
     */
    public String getSecondKey() {
        return this.secondKey;
    }

    /**
     * Sets the second key.
     * 
     * @param secondKey
     *            the new second key
     */
    public void setSecondKey(String secondKey) {
        this.secondKey = secondKey;
    }
}
