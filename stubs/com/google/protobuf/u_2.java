// Stand-in for protobuf's extension registry (only its existence is needed).
package com.google.protobuf;

public final class u_2 {
}
