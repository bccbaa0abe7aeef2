/*
 * A single parameter value that can be set and read back.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers;

public interface IParameterWrapper<ResultType> {

  void setSourceValue(ResultType value);

  ResultType getSourceValue();
}
