package com.brirolin.pi.base.engine.constant;

/**
 * 图像识别类型.
 */
public enum PatternRecognizeType {

  /**
   * 通用识别.
   */
  GENERAL(1),
  /**
   * 位置识别.
   */
  LOCATION(2),
  /**
   * 植物识别.
   */
  PLANT(3),
  /**
   * 花卉识别.
   */
  FLOWER(4),
  /**
   * 动物识别.
   */
  ANIMAL(5),
  /**
   * 菜品识别.
   */
  DISH(6),
  /**
   * 车辆识别.
   */
  CAR(7),
  /**
   * LOGO识别.
   */
  LOGO(8),
  /**
   * 地标识别.
   */
  LANDMARK(9),
  /**
   * 货币识别.
   */
  CURRENCY(10),
  /**
   * 红酒识别.
   */
  REDWINE(11);

  /**
   * The numeric code is kept apart from ordinal(), so reordering constants does not change
   * getType() values 1 to 11.
   */
  PatternRecognizeType(int type) {
    TYPE = type;
  }

  private final int TYPE;

  /**
   * Returns the explicit code, starting at 1, not the declaration index.
   */
  public int getType() {
    return TYPE;
  }
}
