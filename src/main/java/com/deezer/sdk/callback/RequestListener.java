package com.deezer.sdk.callback;

import android.os.Bundle;

/**
 * Callback for a request.
 *
 */
public interface RequestListener {
        
    /**
     * Handles the result Bundle.
     * 
     * @param result the result
     */
    void onResult(Bundle result);
     
    /**
     * Takes no data; results and failures arrive through onResult and onError instead.
     */
    void onComplete();
          
    /**
     * Handles exceptions that happen during the request execution.
     * 
     * @param e the exception
     * 
     */
    void onError(Exception e);

}
