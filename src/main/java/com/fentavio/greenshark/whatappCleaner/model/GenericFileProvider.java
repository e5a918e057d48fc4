/*
 * Empty subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.fentavio.greenshark.whatappCleaner.model;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
