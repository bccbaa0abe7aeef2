/*
 * The three HUD modes that HudModeInfo picks from GPS snapping and route state.
 */
package com.valsaren.android.base.hud.controllers;

public enum HudMode
{
	BROWSE, FREE_DRIVING, NAVIGATION,
}
