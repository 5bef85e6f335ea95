/*
 * Kinds of pattern ability, each carrying a fixed integer code returned by getType.
 */
package com.brirolin.pi.service.ability.constant;

public enum PatternAbilityType {

    GENERAL(0), PLANT(1), PATTERN_GENERAL(100);

    private final int TYPE;

    private PatternAbilityType(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getType() {
        return this.TYPE;
    }
}
