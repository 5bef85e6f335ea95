/*
 * Constant holder class that declares no fields or methods.
 */
package com.brirolin.pi.service.ability.constant;

public class AbilityErrorConstant {
}
