/*
 * Records that an insurance period event of some type happened at a timestamp, with equality and
 * hashing over period and event type.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.thrift.ZDRInsuranceEventType;
import com.gallevo.sdk.thrift.ZDRInsurancePeriod;

public class InsurancePeriodEvent extends DataPoint {
  public ZDRInsurancePeriod period;
  public ZDRInsuranceEventType eventType;

  /**
   * Leaves period and eventType null until assigned; hashCode handles that.
   */
  public InsurancePeriodEvent() {
  }

  /**
   * timestamp is the inherited DataPoint field.
   */
  public InsurancePeriodEvent(ZDRInsurancePeriod period,
                              long timestamp,
                              ZDRInsuranceEventType eventType) {
    this.period = period;
    this.timestamp = timestamp;
    this.eventType = eventType;
  }

  public ZDRInsurancePeriod getPeriod() {
    return period;
  }

  public ZDRInsuranceEventType getEventType() {
    return eventType;
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }

  /**
   * period and eventType are compared by reference with ==, not equals. timestamp is checked here
   * as well as whatever super.equals compares.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    InsurancePeriodEvent that = (InsurancePeriodEvent) o;

    if (timestamp != that.timestamp) return false;
    if (eventType != that.eventType) return false;
    return period == that.period;
  }

  /**
   * Null fields contribute 0, so partly filled instances still hash.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
    result = 31 * result + (period != null ? period.hashCode() : 0);
    return result;
  }

  private static final String LOG_TAG = "InsurancePeriodEvent";
}
