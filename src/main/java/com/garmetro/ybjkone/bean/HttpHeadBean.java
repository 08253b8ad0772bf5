/*
 * Carries four string values (app, token, secKey and timestamp) through setters and getters with
 * no logic, so a caller sets them and reads them back unchanged. The timestamp is kept as text, so
 * no numeric format is imposed here.
 */
package com.garmetro.ybjkone.bean;

public class HttpHeadBean {
    private String _app;
    private String _token;
    private String _secKey;
    private String _timestamp;

    public String get_app() {
        return _app;
    }

    public String get_secKey() {
        return _secKey;
    }

    public String get_timestamp() {
        return _timestamp;
    }

    public String get_token() {
        return _token;
    }

    public void set_app(String _app) {
        this._app = _app;
    }

    public void set_secKey(String _secKey) {
        this._secKey = _secKey;
    }

    public void set_timestamp(String _timestamp) {
        this._timestamp = _timestamp;
    }

    public void set_token(String _token) {
        this._token = _token;
    }
}
