package evtavo;

/**
 * Implemented by the activity that hosts a MapFragment or SupportMapFragment: it supplies the control
 * whose map the fragment shows.
 */
public interface MapFragmentContainer
{
    ValsarenControl getValsarenControl();
}
