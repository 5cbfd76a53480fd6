/*
 * Exposes a saturation and a health reading as floats, plus a CaptureResult.
 */
package unnamed;

public interface Surface 
{

    float getSaturation();

    float getHealth();

    CaptureResult getCaptureResult();

}
