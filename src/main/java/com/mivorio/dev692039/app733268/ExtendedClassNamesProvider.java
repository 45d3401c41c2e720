package com.mivorio.dev692039.app733268;

/**
 * Provider for Android activity class names.
 *
 */
public interface ExtendedClassNamesProvider extends ClassNamesProvider
{
}
