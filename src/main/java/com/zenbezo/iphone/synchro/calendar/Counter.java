package com.zenbezo.iphone.synchro.calendar;

/**
 * This class to count the number of object inserted / updated / deleted
 * 
 */
public class Counter {

    /** An unique instance of class Counter. */
    private static Counter _instance = new Counter();

    /** Number of updated */
    public int nbrUpdate = 0;

    /** Number of inserted. */
    public int nbrInsert = 0;

    /** Number of deleted. */
    public int nbrDelete = 0;

    /**
     * Instantiates a new counter.
     */
    public Counter() {
        super();
    }

    /**
     * Gets the instance.
     * 
     * @return the instance
     */
    public static Counter getInstance() {
        return _instance;
    }

    /**
     * Gets the nbr update.
     * 
     * @return Returns the nbrUpdate.
     */
    public int getNbrUpdate() {
        return nbrUpdate;
    }

    /**
     * Sets the nbr update.
     * 
     * @param nbrUpdate
     *            The nbrUpdate to set.
     */
    public void setNbrUpdate(int nbrUpdate) {
        this.nbrUpdate = nbrUpdate;
    }

    /**
     * Gets the nbr insert.
     * 
     * @return Returns the nbrInsert.
     */
    public int getNbrInsert() {
        return nbrInsert;
    }

    /**
     * Sets the nbr insert.
     * 
     * @param nbrInsert
     *            The nbrInsert to set.
     */
    public void setNbrInsert(int nbrInsert) {
        this.nbrInsert = nbrInsert;
    }

    /**
     * Gets the nbr delete.
     * 
     * @return Returns the nbrDelete.
     */
    public int getNbrDelete() {
        return nbrDelete;
    }

    /**
     * Sets the nbr delete.
     * 
     * @param nbrDelete
     *            The nbrDelete to set.
     */
    public void setNbrDelete(int nbrDelete) {
        this.nbrDelete = nbrDelete;
    }

    /**
     * Adds the update.
     */
    public void addUpdate() {
        this.nbrUpdate++;
    }

    /**
     * Adds the insert.
     */
    public void addInsert() {
        this.nbrInsert++;
    }

    /**
     * Adds the delete.
     */
    public void addDelete() {
        this.nbrDelete++;
    }

}
