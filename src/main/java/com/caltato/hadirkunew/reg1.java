package com.caltato.hadirkunew;

/** A module of the app that the other modules only name as a field type. */
public class reg1 {
}
