/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.belnovel.nut.event;

public class PingFinishedEvent {
}
