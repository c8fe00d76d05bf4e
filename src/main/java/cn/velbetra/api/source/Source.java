package cn.velbetra.api.source;

import rx.Subscription;

/**
 * Defines a source of messages.
 */
public interface Source {

  /**
   * The parsers do no parsing until this is called.
   */
  Subscription subscribe();

}
