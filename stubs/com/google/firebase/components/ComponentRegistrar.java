// Stand-in for Firebase's ComponentRegistrar (firebase-components is not on Maven Central): getComponents only.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
