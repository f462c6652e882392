/*
 * Holds a result record whose meaning and text form depend on the unchangeable kind field. Kind 0
 * carries a response code and a message. Kind 4 turns its code into a label through a lookup
 * table, and other kinds use the default object text. Code and message stay mutable after
 * construction, and callers such as the ad loader read both fields directly.
 */
package ads.core;

/**
 * BillingResult：結果種類、結果碼與訊息。
 */
public final class BillingResult {
  public int code;
  public String message;
  public final int kind;

  /**
   * Builds a kind-0 result, the form whose toString maps codes 1 to 5 onto error-type labels.
   */
  public BillingResult(int responseCode, String debugMessage) {
    this.kind = 0;
    this.code = responseCode;
    this.message = debugMessage;
  }

  /**
   * The boolean is ignored: for any kind the code starts at -2 and the message starts empty.
   */
  public BillingResult(int kind, boolean all) {
    this.kind = kind;
    this.message = "";
    this.code = -2;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 0: {
          String responseCodeString;
          // Only codes 1 to 5 have a label here; any other code, including 0, throws instead of
          // returning text.
          switch (this.code) {
            case 1:
              responseCodeString = "INTERNAL_ERROR";
              break;
            case 2:
              responseCodeString = "SDK_ERROR";
              break;
            case 3:
              responseCodeString = "SERVER_ERROR";
              break;
            case 4:
              responseCodeString = "INTEGRATION_ERROR";
              break;
            case 5:
              responseCodeString = "NETWORK_ERROR";
              break;
            default: throw null;
          }
          return "Type=" + responseCodeString + ";" + "Message=" + this.message;
      }

      case 4: {
          int i = this.code;
          int marker = com.google.android.gms.internal.play_billing.n_2.a;
          Integer valueOf = Integer.valueOf(i);
          // The code is boxed and looked up as a key; when it is absent the table's unspecified
          // entry is used, so an unknown code still yields text.
          com.google.android.gms.internal.play_billing.m_2 codeNames = com.google.android.gms.internal.play_billing.g_2.c;
          return "Response Code: "
              + (codeNames.containsKey(valueOf)
                  ? (com.google.android.gms.internal.play_billing.g_2) codeNames.get(valueOf)
                  : com.google.android.gms.internal.play_billing.g_2.RESPONSE_CODE_UNSPECIFIED).toString()
              + ", Debug Message: " + this.message;
      }

      default: return super.toString();
    }
  }

  public BillingResult(int kind) {
    this.kind = kind;
    // Kind 4 returns early, so code keeps the default 0 and message stays null; every other kind
    // sets code to 0 and message to empty.
    switch (kind) {
      case 4:
        return;
      default:
        this.code = 0;
        this.message = "";
        return;
    }
  }
}
