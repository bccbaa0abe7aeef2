package evtavo;

/**
 * A POI category as the engine lists it: its id, its name and the name of many of its items.
 */
public class POICategory
{
    public int id;
    public String name;
    public String pluralName;

    public POICategory()
    {
    }
}
