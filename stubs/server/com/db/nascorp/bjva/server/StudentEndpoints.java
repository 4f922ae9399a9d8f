package com.db.nascorp.bjva.server;

class StudentEndpoints {

    static void register(SchoolServer s) {
    }
}
