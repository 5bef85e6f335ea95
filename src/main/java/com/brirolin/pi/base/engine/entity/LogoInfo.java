/*
 * Logo recognition result that adds a LocationInfo position to the fields inherited from
 * BasePatternResult.
 */
package com.brirolin.pi.base.engine.entity;

/**
 * Logo识别信息.
 */
public class LogoInfo extends BasePatternResult {

  public LocationInfo getLocation() {
    return location;
  }

  public void setLocation(LocationInfo location) {
    this.location = location;
  }

  /**
   * 位置信息.
   */
  private LocationInfo location;

}
