/*
 * ViewModel that publishes request state, title and message through LiveData for screens to
 * observe, and holds the shared ApiService for network calls.
 */
package com.caltavan.merchant.net.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import component.AppComponent;
import api.ApiService;

public class HttpStateVM extends ViewModel {

    public ApiService api = AppComponent.getInstance().getApi();
    public MutableLiveData<HttpRequestState> state = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();

    public MutableLiveData<HttpRequestState> getState() {
        return state;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    /**
     * Uses code 4 like Error() but carries the message; setValue must be called on the main
     * thread.
     */
    public void showError(String msg) {
        state.setValue(new HttpRequestState(4, msg));
    }

    public void showLoading() {
        state.setValue(new HttpRequestState(2, null));
    }

    public void showContent() {
        state.setValue(new HttpRequestState(5, null));
    }

    /**
     * Hiding the loader means switching to content state 5.
     */
    public void hideLoading() {
        showContent();
    }
}
