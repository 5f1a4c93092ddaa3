/*
 * Hooks an indicator to a ViewFlow so it receives view switches and scroll positions.
 */
package com.evrelia.desenv.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener
{
    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);
}
