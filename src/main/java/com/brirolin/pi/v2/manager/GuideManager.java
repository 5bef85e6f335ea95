/*
 * Declares an empty class with no members.
 */
package com.brirolin.pi.v2.manager;

public class GuideManager {

}
