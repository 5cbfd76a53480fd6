package unnamed;

public interface Surface 
{

    float getSaturation();

    float getOpacity();

    CaptureResult getMaterial();

}
