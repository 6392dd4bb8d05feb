/*
 * Stand-in for Aria's AbsNormalEntity: the entity type parameter of the listener proxies. The app
 * reads nothing from it.
 */
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
