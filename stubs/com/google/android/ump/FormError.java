// Stand-in for UMP's FormError (Google User Messaging Platform): why a form could not be had.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }
}
