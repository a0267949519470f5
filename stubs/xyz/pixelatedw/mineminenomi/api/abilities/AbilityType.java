// Stand-in for Mine Mine no Mi's AbilityType: whether an ability is pressed (action) or always on (passive).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityType { ACTION, PASSIVE }
