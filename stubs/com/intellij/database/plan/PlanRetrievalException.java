// Stand-in for the host IDE: a plan that could not be had.
package com.intellij.database.plan;

public final class PlanRetrievalException extends RuntimeException {
  public PlanRetrievalException(String message) {
    super(message);
  }

  public PlanRetrievalException(String message, Throwable cause) {
    super(message, cause);
  }
}
