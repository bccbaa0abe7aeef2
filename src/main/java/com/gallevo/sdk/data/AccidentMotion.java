package com.gallevo.sdk.data;

/**
 * A motion sample kept around an accident (rotation-vector angles); stored and uploaded apart
 * from the trip's motion samples.
 */
public class AccidentMotion extends Motion {

  public AccidentMotion(Motion motion) {
    super(motion);
  }

  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  public static class Builder extends Motion.MotionBuilder {
    public Builder() {
    }

    @Override
    public AccidentMotion build() {
      return new AccidentMotion(super.build());
    }
  }
}
