/*
 * A package-private ArrayList of strings with no added state or behaviour.
 */
package com.renrinix.asteroid.mediaList;

import java.util.ArrayList;

class ArrayInfo extends ArrayList<String> {
    private static final long serialVersionUID = -6624540663872887331L;

    ArrayInfo() {
        super();
    }
}
