/*
 * A class that declares no members and does not implement Schema.
 */
package proto.messages;

public class MessageSchema {
}
