/*
 * Inflates the player layout and adds nothing else; the menu opens this screen for the song list
 * and when favourites are empty.
 */
package com.renvono.majidras;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class playerActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_layout);
	}
}
