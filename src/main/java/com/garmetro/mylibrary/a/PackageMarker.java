/*
 * An empty class that declares no fields, methods or behaviour.
 */
package com.garmetro.mylibrary.a;

public class PackageMarker {
}
