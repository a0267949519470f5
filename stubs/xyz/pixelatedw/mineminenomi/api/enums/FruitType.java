// Stand-in for Mine Mine no Mi's FruitType: the class of a devil fruit.
package xyz.pixelatedw.mineminenomi.api.enums;

public enum FruitType { PARAMECIA }
