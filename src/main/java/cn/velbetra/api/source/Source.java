package cn.velbetra.api.source;

import rx.m;

/**
 * Defines a source of messages.
 */
public interface Source {

  /**
   * The parsers do no parsing until this is called.
   */
  m subscribe();

}
