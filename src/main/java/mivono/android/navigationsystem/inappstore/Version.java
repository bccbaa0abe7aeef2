package mivono.android.navigationsystem.inappstore;

/** The Version class represents a version of a release artifact */
public class Version implements Comparable<Version> {

    private int major;
    private int minor;
    private int build;
    private int revision;

    private static final String SEPARATOR = ".";


    /** Returns the major-version of this VersionNumber */
    public int getMajor() { return major; }

    /** Returns the minor-version of this VersionNumber */
    public int getMinor() { return minor; }

    /** Returns the build-version of this VersionNumber */
    public int getBuild() { return build; }

    /** Returns the revision-version of this VersionNumber */
    public int getRevision() { return revision; }

    /** Returns a hash code for this object */
    @Override
    public int hashCode() { return (major << 24 | minor << 16 | build << 8 | revision); }

    /**Indicates whether some other object is "equal to" this one. */
    public boolean equals(Object other) {
        if (other == this)
            return true;

        if (!(other instanceof Version))
            return false;

        Version value = (Version)other;

        return major == value.major && minor == value.minor && build == value.build && revision == value.revision;
    }

    /**Compares this object with the specified object for order. */
    public int compareTo(Version other) {
        if (other == this)
            return 0;

        if (major < other.major)
            return -1;
        else if (major > other.major)
            return 1;
        else if (minor < other.minor)
            return -1;
        else if (minor > other.minor)
            return 1;
        else if (build < other.build)
            return -1;
        else if (build > other.build)
            return 1;
        else
            return (revision - other.revision);
    }

    /** Returns a String that represents this VersionNumber. */
    @Override
    public String toString() { return major + SEPARATOR + minor + SEPARATOR + build + SEPARATOR + revision; }
}
