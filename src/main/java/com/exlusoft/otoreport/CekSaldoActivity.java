package com.exlusoft.otoreport;

import android.app.Activity;

/**
 * Stand-in: this screen lies outside this code. It exists so that the home screens can start it.
 */
public class CekSaldoActivity extends Activity {
}
