/*
 * Hands a SampleTask wrapping this sampler to EffectSet.executor, and exposes the stored mode and
 * sample value.
 */
package unnamed;

public final class Sampler
{
   byte mode = 0;
   /** 采样的值 */
   float sampleValue;

   public void submitSample()
   {
      EffectSet.executor.execute(new SampleTask(this));
   }

   /** 获取采样的值 */
   public float getSampleValue()
   {
      return sampleValue;
   }

   /** 获取当前模式 */
   public byte getMode()
   {
      return mode;
   }
}
