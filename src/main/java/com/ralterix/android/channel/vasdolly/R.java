package com.ralterix.android.channel.vasdolly;

public final class R {

  private R() {
  }
}
