package evtavo;

/**
 * Unchecked error raised by the SDK when a call cannot be served (for example an index out of range).
 */
public class ValsarenException extends RuntimeException
{
    public ValsarenException(String message)
    {
        super(message);
    }
}
