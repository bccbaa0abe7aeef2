package com.gallevo.sdk.nativebridge;

import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.swig.CMotion;

/**
 * A motion sample copied into the detector library's native form.
 */
public final class NativeMotion extends CMotion {
  public NativeMotion(Motion motion) {
    super(motion.accelerationX, motion.accelerationY, motion.accelerationZ, motion.gyroscopeX,
        motion.gyroscopeY, motion.gyroscopeZ, motion.pitch, motion.quaternionW,
        motion.quaternionX, motion.quaternionY, motion.quaternionZ, motion.roll, motion.yaw,
        motion.proximity, motion.timestamp);
  }
}
