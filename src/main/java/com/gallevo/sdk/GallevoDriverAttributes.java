package com.gallevo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Optional facts about the driver that the app passes in GallevoConfiguration; uploaded with the
 * driver record.
 */
public final class GallevoDriverAttributes {
  private String firstName;
  private String lastName;
  private String email;
  private Date driverStartDate;
  private String group;
  private ServiceLevel serviceLevel = ServiceLevel.LEVEL_1;

  /**
   * Level of service the app's licence gives this driver; sent when the SDK authenticates.
   */
  public enum ServiceLevel {
    LEVEL_1
  }

  public GallevoDriverAttributes() {
  }

  GallevoDriverAttributes(JSONObject json) {
    firstName = json.optString("first_name", null);
    lastName = json.optString("last_name", null);
    email = json.optString("email", null);
    driverStartDate = json.has("driver_start_date") ? new Date(json.optLong("driver_start_date")) : null;
    group = json.optString("group", null);
    serviceLevel = ServiceLevel.valueOf(json.optString("service_level", ServiceLevel.LEVEL_1.name()));
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setDriverStartDate(Date driverStartDate) {
    this.driverStartDate = driverStartDate;
  }

  public String getGroup() {
    return group;
  }

  public ServiceLevel getServiceLevel() {
    return serviceLevel;
  }

  JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.putOpt("first_name", firstName);
      json.putOpt("last_name", lastName);
      json.putOpt("email", email);
      if (driverStartDate != null) {
        json.put("driver_start_date", driverStartDate.getTime());
      }
      json.putOpt("group", group);
      json.put("service_level", serviceLevel.name());
    } catch (JSONException e) {
      // only non-finite numbers throw, and none are put
    }
    return json;
  }

  /**
   * @return the attributes uploaded with the driver record, as JSON text
   */
  public String getJsonForUpload() {
    return toJson().toString();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GallevoDriverAttributes
        && toJson().toString().equals(((GallevoDriverAttributes) o).toJson().toString());
  }

  @Override
  public int hashCode() {
    return toJson().toString().hashCode();
  }
}
