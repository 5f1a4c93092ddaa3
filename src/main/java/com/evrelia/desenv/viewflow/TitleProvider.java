/*
 * Supplies a display title string for a given position index.
 */
package com.evrelia.desenv.viewflow;

public interface TitleProvider
{

    public String getTitle(int position);

}
