/*
 * Callback for com.tapjoy.mraid.a.c whose two methods, a and b, both finish the ActionHandler, so
 * either outcome closes it.
 */
package com.tapjoy.mraid.view;

final class MraidActionFinisher implements com.tapjoy.mraid.a.c
{
  final ActionHandler handler;
  
  MraidActionFinisher(ActionHandler actionHandler)
  {
    this.handler = actionHandler;
  }
  
  @Override
  public final void b()
  {
    this.handler.finish();
  }
  
  @Override
  public final void a()
  {
    this.handler.finish();
  }
}
