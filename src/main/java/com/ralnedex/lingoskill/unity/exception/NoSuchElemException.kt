package com.ralnedex.lingoskill.unity.exception

/**
 * Thrown when a course element (word, sentence, character...) with the given id can't be loaded;
 * cls names the class that asked for it.
 */
class NoSuchElemException(cls: Class<*>, id: Int) : Exception("${cls.simpleName}: no element with id $id")
