/*
 * Pairs a display name with a size in one int. getSize, getValue and getSizeMicrons all return
 * that same stored value, and a separate flag marks entries added by the user.
 */
package com.rennenia.ruler.measure;

/**
 * A named object of known size. The size is in micrometres, the base unit of UnitSettings.
 */
public class Reference {
    private String name;
    /**
     * Micrometres, for example 12 cm entered in the reference editor is stored as 120000.
     */
    private int size;
    /**
     * False unless setUserDefined(true) is called, so references built by the constructor alone
     * cannot be edited.
     */
    private boolean userDefined;

    public Reference(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getValue() {
        return size;
    }

    public int getSizeMicrons() {
        return size;
    }

    /**
     * Only user-defined references can be edited or deleted.
     */
    public boolean isEditable() {
        return userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }
}
